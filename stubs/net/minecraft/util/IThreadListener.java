// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Something that runs queued tasks on its own thread (the server, a world).
package net.minecraft.util;

import com.google.common.util.concurrent.ListenableFuture;

public interface IThreadListener {
    /** addScheduledTask */
    ListenableFuture<Object> func_152344_a(Runnable task);
}
