/*
 * Checks three string ids in PluginResources.StringResources, one of them through reflection.
 */
package com.lt.plugin.shareimages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PluginResourcesTest {

    @Test
    public void blankFinalsGetTheirValuesAtClassInit() throws Exception {
        // getInt(null) reads a static field, and the reflective read has to initialize the class
        // first.
        assertEquals(2131755189, PluginResources.StringResources.class.getField("plugin_shareimages_mn").getInt(null));
        assertEquals(2131755194, PluginResources.StringResources.plugin_shareimages_wx_not_install);
        assertEquals(2131755202, PluginResources.StringResources.rationale_ask);
    }
}
