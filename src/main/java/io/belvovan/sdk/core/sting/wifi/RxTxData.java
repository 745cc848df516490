/*
 * Immutable snapshot of receive and transmit counters (bytes, packets, errors and drops) taken
 * together with a timestamp. Each value is fixed in the constructor and read through a public
 * final field.
 */
package io.belvovan.sdk.core.sting.wifi;

import io.belvovan.JSDoc;

@JSDoc
public class RxTxData {
    /**
     * The fields are boxed Longs, so any of them may be null; the constructor stores whatever it
     * is given.
     */
    public final Long timestamp;
    public final Long rxBytes;
    public final Long rxPackets;
    public final Long rxErrors;
    public final Long rxDrop;
    public final Long txBytes;
    public final Long txPackets;
    public final Long txErrors;
    public final Long txDrop;

    /**
     * All nine arguments have the same type, so swapping two of them still compiles. Keep the
     * rx/tx order exactly as declared.
     */
    public RxTxData(Long timestamp, Long rxBytes, Long rxPackets, Long rxErrors,
                    Long rxDrop, Long txBytes, Long txPackets, Long txErrors, Long txDrop) {
        this.timestamp = timestamp;
        this.rxBytes = rxBytes;
        this.rxPackets = rxPackets;
        this.rxErrors = rxErrors;
        this.rxDrop = rxDrop;
        this.txBytes = txBytes;
        this.txPackets = txPackets;
        this.txErrors = txErrors;
        this.txDrop = txDrop;
    }
}
