// Stand-in for FML's FMLInitializationEvent, for this project's console host.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLStateEvent {
}
