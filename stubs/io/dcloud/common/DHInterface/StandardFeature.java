package io.dcloud.common.DHInterface;

/**
 * Stand-in for the web-app runtime's plug-in base class. The runtime calls a plug-in's public
 * methods (IWebview, JSONArray) by name; the base class needs no members of its own.
 */
public class StandardFeature {
}
