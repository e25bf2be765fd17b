package io.dcloud.common.DHInterface;

/** Stand-in for the web-app runtime's core, and the listener that it tells of its start. */
public interface ICore {
    interface ICoreStatusListener {
        void onCoreReady(ICore core);

        void onCoreInitEnd(ICore core);

        boolean onCoreStop();
    }
}
