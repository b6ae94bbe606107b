/*
 * Every public method ends in record, which refills the shared trackParams list and writes one
 * debug log line. trackModule and its five one-argument aliases log module_show with -1 for
 * position, window and sub-module. track and four other four-argument aliases log item_show, and
 * trackClick logs item_click.
 */
package lib.explore.core.util;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Records what the explore modules show and what is clicked: a module shown, an item shown (module,
 * position, window, sub-module; -1 where there is none), an item clicked. trackParams holds the
 * last event's values.
 */
public class ExploreTracker {
    /**
     * Static and shared by every caller; each record call clears it first, so it holds only the
     * latest event's four values as strings.
     */
    public static final List<String> trackParams = new ArrayList<>();

    /**
     * For example, trackItem(7, 2, -1, -1) leaves [7, 2, -1, -1] in trackParams and logs item_show
     * [7, 2, -1, -1] under the ExploreTracker tag.
     */
    private static void record(String event, int moduleId, int position, int window, int subModule) {
        trackParams.clear();
        trackParams.add(String.valueOf(moduleId));
        trackParams.add(String.valueOf(position));
        trackParams.add(String.valueOf(window));
        trackParams.add(String.valueOf(subModule));
        Logger.tag("ExploreTracker").d(event + " " + trackParams);
    }

    public static void trackModule(int moduleId) {
        record("module_show", moduleId, -1, -1, -1);
    }

    public static void trackItem(int moduleId, int position, int window, int subModule) {
        record("item_show", moduleId, position, window, subModule);
    }

    public static void trackClick(int moduleId, int position, int window, int subModule) {
        record("item_click", moduleId, position, window, subModule);
    }

    public static void onModuleCreate(int moduleId) {
        trackModule(moduleId);
    }

    public static void onModuleShow(int moduleId) {
        trackModule(moduleId);
    }

    public static void logModuleShown(int moduleId) {
        trackModule(moduleId);
    }

    public static void trackModuleExpose(int moduleId) {
        trackModule(moduleId);
    }

    public static void trackModuleShow(int moduleId) {
        trackModule(moduleId);
    }

    /**
     * From here down, each method is only an alias of trackItem, logModuleShow included.
     */
    public static void track(int moduleId, int position, int window, int subModule) {
        trackItem(moduleId, position, window, subModule);
    }

    public static void logModuleShow(int moduleId, int position, int window, int subModule) {
        trackItem(moduleId, position, window, subModule);
    }

    public static void trackItemExpose(int moduleId, int position, int window, int subModule) {
        trackItem(moduleId, position, window, subModule);
    }

    public static void trackItemShow(int moduleId, int position, int window, int subModule) {
        trackItem(moduleId, position, window, subModule);
    }

    public static void trackShow(int moduleId, int position, int window, int subModule) {
        trackItem(moduleId, position, window, subModule);
    }
}
