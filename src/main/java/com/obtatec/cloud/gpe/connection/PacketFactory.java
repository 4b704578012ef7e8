/*
 * Registers one ComponentWrapper per known Component type with the shared ProviderManager as an IQ
 * provider, keyed by the component's name and code, and hands out outgoing components. In gpe mode
 * createPacket returns the registered prototype instance, and otherwise it builds a new one by
 * reflection. Either way the packet gets a fresh ID from Packet.nextID().
 */
package com.obtatec.cloud.gpe.connection;

import xmpp.client.packet.Packet;
import xmpp.client.provider.ProviderManager;

import com.obtatec.cloud.gpe.core.connection.packet.ActionMessage;
import com.obtatec.cloud.gpe.core.connection.packet.Component;
import com.obtatec.cloud.gpe.core.connection.packet.ComponentWrapper;
import com.obtatec.cloud.gpe.core.connection.packet.ConnectComponent;
import com.obtatec.cloud.gpe.core.connection.packet.HeartbeatAck;
import com.obtatec.cloud.gpe.core.connection.packet.NotifyComponent;
import com.obtatec.cloud.gpe.core.connection.packet.PushComponent;
import com.obtatec.cloud.gpe.core.connection.packet.RegisterComponent;
import com.obtatec.cloud.gpe.core.connection.packet.TagRequest;
import com.obtatec.cloud.gpe.core.connection.packet.UnregisterComponent;
import com.obtatec.cloud.gpe.utils.Logger;

public class PacketFactory {
    private boolean gpe;
    /**
     * These prototypes serve both as provider registrations and, in gpe mode, as the very objects
     * createPacket returns; asking for a class missing from this array makes findPacket throw.
     */
    private final Component[] packetTypes = { //
    new ConnectComponent(), //
            new RegisterComponent(), //
            new UnregisterComponent(), //
            new NotifyComponent(), //
            new PushComponent(), //
            new ActionMessage(), //
            new HeartbeatAck(), //
            new TagRequest(), //
    };

    public PacketFactory(boolean gpe) {
        this.gpe = gpe;
        ProviderManager pr = ProviderManager.getInstance();
        for (Component component : packetTypes) {
            ComponentWrapper wrapper = new ComponentWrapper(component, gpe);
            pr.addIQProvider(component.getName(), component.getCode(), wrapper);
        }
    }

    private Component instantiatePacket(Class<? extends Component> clazz) {
        try {
            // Needs an accessible no-argument constructor; any reflection failure is rethrown as
            // an unchecked RuntimeException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Component findPacket(Class<? extends Component> clazz) {
        for (Component component : packetTypes) {
            Class<? extends Component> c = component.getClass();
            // Only an exact class match counts, so a subclass of a listed type is not found.
            if (clazz.equals(c)) {
                return component;
            }
        }
        throw new RuntimeException("No such class. " + clazz);
    }

    public Component createPacket(Class<? extends Component> clazz) {
        Logger.info(gpe + ", " + clazz);
        // In gpe mode the same object comes back on every call for a given class, so a second call
        // overwrites the packet ID set by the first.
        Component packet = gpe ? findPacket(clazz) : instantiatePacket(clazz);
        packet.setPacketID(Packet.nextID());
        packet.setSession(packet.getSession());
        return packet;
    }
}
