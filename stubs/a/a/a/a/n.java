package a.a.a.a;

/**
 * Stand-in replacement for the SDK's XMPP library (obfuscated name a.a.a.a.n): the message types,
 * with the push service's own notification and push.
 */
public enum n {
    normal, notification, push
}
