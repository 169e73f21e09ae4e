// Stand-in for Minecraft's CompressedStreamTools in this project's console host: writes and reads
// a root compound tag (type byte 10, empty name, payload) to and from a file.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CompressedStreamTools {
    private CompressedStreamTools() {
    }

    public static void write(NBTTagCompound compound, File file) throws IOException {
        // The game's write opens the target file directly; this stub creates missing parent
        // folders and writes a _tmp file, then moves it over the target.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        File tmp = new File(file.getAbsolutePath() + "_tmp");
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
        try {
            out.writeByte(10);
            out.writeUTF("");
            compound.write(out);
        } finally {
            out.close();
        }
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static NBTTagCompound read(File file) throws IOException {
        if (!file.exists()) return null;
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            NBTTagCompound compound = new NBTTagCompound();
            compound.read(in);
            return compound;
        } finally {
            in.close();
        }
    }
}
