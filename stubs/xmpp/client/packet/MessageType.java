package xmpp.client.packet;

/**
 * Stand-in replacement for the push SDK's XMPP client library: the message types, with the push
 * service's own notification and push.
 */
public enum MessageType {
    normal, notification, push
}
