/*
 * Mutable holder for an interface's IPv4 and IPv6 address, mask and scope strings, an IPv4
 * broadcast string, an MTU and a qdisc value. Every field starts null, and each getter returns
 * exactly what its setter last stored, with no parsing or validation.
 */
package io.belvovan.sdk.core.sting.wifi;

import io.belvovan.JSDoc;

@JSDoc
public class IpData {
    /**
     * Addresses and masks are kept as plain strings, so nothing checks that a value is a
     * well-formed address or that a mask fits its address.
     */
    private String ipv4;
    private String ipv4Broadcast;
    private String ipv4Mask;
    private String ipv4Scope;
    private String ipv6;
    private String ipv6Mask;
    private String ipv6Scope;
    /**
     * This is a boxed Integer rather than an int, so an MTU that was never set reads back as null
     * rather than 0.
     */
    private Integer mtu;
    private String qdisc;

    public String getIpv4() {
        return ipv4;
    }
    public String getIpv4Broadcast() {
        return ipv4Broadcast;
    }
    public String getIpv4Mask() {
        return ipv4Mask;
    }
    public String getIpv4Scope() {
        return ipv4Scope;
    }
    public String getIpv6() {
        return ipv6;
    }
    public String getIpv6Mask() {
        return ipv6Mask;
    }
    public String getIpv6Scope() {
        return ipv6Scope;
    }
    public Integer getMtu() {
        return mtu;
    }
    public String getQdisc() {
        return qdisc;
    }

    /**
     * Setters accept null and overwrite without checks, so a partly filled instance is a normal
     * state.
     */
    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }
    public void setIpv4Broadcast(String ipv4Broadcast) {
        this.ipv4Broadcast = ipv4Broadcast;
    }
    public void setIpv4Mask(String ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }
    public void setIpv4Scope(String ipv4Scope) {
        this.ipv4Scope = ipv4Scope;
    }
    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }
    public void setIpv6Mask(String ipv6Mask) {
        this.ipv6Mask = ipv6Mask;
    }
    public void setIpv6Scope(String ipv6Scope) {
        this.ipv6Scope = ipv6Scope;
    }
    public void setMtu(Integer mtu) {
        this.mtu = mtu;
    }
    public void setQdisc(String qdisc) {
        this.qdisc = qdisc;
    }
}
