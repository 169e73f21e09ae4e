// Stand-in for FML's Side, for this project's console host: the client (game with its integrated
// server) or the server.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
