package io.dcloud.common.DHInterface;

/** Stand-in for the web-app runtime's system events that an activity hands on. */
public interface ISysEventListener {
    enum SysEventType { onKeyDown, onKeyUp, onKeyLongPress, onCreateOptionMenu, onActivityResult }
}
