package com.torronix.scan.plugin;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * Functions that replace identifying build agent data before it is captured.
 */
public interface BuildScanDataObfuscation {

    /**
     * The function gets the real user name and returns the text that is captured in its place.
     */
    void username(Function<? super String, ? extends String> obfuscator);

    void hostname(Function<? super String, ? extends String> obfuscator);

    /**
     * Maps the whole address list to strings, so the result need not match the input in size or
     * order.
     */
    void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator);
}
