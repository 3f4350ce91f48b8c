package com.smart.shield.event;

/**
 * Events about scan results, posted through EventManager.
 */
public class ScanResultEvent {

    /**
     * The user has handled items of the last scan's result; the home refreshes its status.
     */
    public static class HandleDatas {
    }

    /**
     * A process screen finished; the home restores its cards.
     */
    public static class ProcessFinishedChangeBackground {
    }
}
