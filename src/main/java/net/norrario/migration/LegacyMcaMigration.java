/*
 * Runs the repair pass in FamilyData and turns its counts into a report for the caller; despite
 * the class name, no data is imported from elsewhere.
 */
package net.norrario.migration;

import net.norrario.data.FamilyData;
import net.minecraft.world.World;

/**
 * Repairs the current family data; no legacy data import is performed.
 */
public final class LegacyMcaMigration {
    private LegacyMcaMigration() {}

    public static MigrationReport inspect(World world) {
        FamilyData data = FamilyData.get(world);
        FamilyData.RepairReport repaired = data.repairAll();
        // The last argument is always false, so legacyImportPerformed never reports an import.
        return new MigrationReport(repaired.staleBabyFlags, repaired.marriageLinks, false);
    }

    public static final class MigrationReport {
        public final int repairedStaleBabyFlags;
        public final int repairedMarriageLinks;
        public final boolean legacyImportPerformed;
        public MigrationReport(int repairedStaleBabyFlags, int repairedMarriageLinks, boolean legacyImportPerformed) {
            this.repairedStaleBabyFlags = repairedStaleBabyFlags;
            this.repairedMarriageLinks = repairedMarriageLinks;
            this.legacyImportPerformed = legacyImportPerformed;
        }
    }
}
