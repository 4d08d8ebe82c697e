package com.belsanex.cn.ganga.melreno.config;

/**
 * ASCII bytes of the bundled configuration file name and the adapter factory class name.
 */
public final class ConfigKeys {

    /**
     * Appended to IR.Base() to form the resource path and turned into a String with the platform
     * default charset.
     */
    public final static byte configFileName[] = new byte[] { 111, 110, 108,
            105, 110, 101, 95, 97, 110, 100, 114, 111, 105, 100, 95, 99, 111,
            109, 109, 111, 110, 95, 103, 117, 97, 110, 100, 117, 46, 100, 97,
            116, 97 };

    public final static byte adapterFactoryClassName[] = new byte[] { 99, 111,
            109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46,
            103, 97, 110, 103, 97, 46, 103, 117, 97, 110, 100, 117, 46, 115, 116, 117, 98, 46, 65,
            100, 97, 112, 116, 101, 114, 70, 97, 99, 116, 111, 114, 121 };

}
