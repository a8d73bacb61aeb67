/*
 * Resolves host names for OkHttp through the system resolver, then reorders the result so IPv4
 * addresses come before IPv6 ones.
 */
package com.renberix.fengchao.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {


    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> addresses = new ArrayList<>();
            InetAddress[] addressArray = InetAddress.getAllByName(hostname);
            for (InetAddress address : addressArray) {
                //ipv4 地址排在前面优先使用
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 reverses the IPv4 addresses among themselves, while
                    // IPv6 ones keep their order; for example [v4a, v6a, v4b] becomes [v4b, v4a,
                    // v6a].
                    addresses.add(0, address);
                } else {
                    addresses.add(address);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            // Surfaces a resolver NullPointerException as the UnknownHostException the Dns
            // contract allows, keeping the original as the cause.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
