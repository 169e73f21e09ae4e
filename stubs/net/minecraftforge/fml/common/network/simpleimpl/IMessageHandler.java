// Stand-in for FML's IMessageHandler, for this project's console host: handles an arriving message and
// may return a reply that goes back the other way.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
