/*
 * Value type for a device id with its root and emulator flags, compared by value so it can be
 * checked for changes or used as a key in hash maps and sets. All three fields are set once by the
 * constructor and have no setters, so the hash stays stable while an instance sits in a hash
 * collection. Any field may be null, because Objects.equals and Objects.hash both accept null.
 */
package com.pritevex.go;

import java.util.Objects;

public class UploadedDeviceInfo {
    private String deviceId;
    /**
     * Boolean rather than boolean, so null is a third state, and equals treats null as different
     * from false.
     */
    private Boolean rooted;
    private Boolean emulator;

    public UploadedDeviceInfo(String deviceId, Boolean rooted, Boolean emulator) {
        this.deviceId = deviceId;
        this.rooted = rooted;
        this.emulator = emulator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // UploadedDeviceInfo.
        if (o == null || getClass() != o.getClass()) return false;
        UploadedDeviceInfo that = (UploadedDeviceInfo) o;
        return Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(rooted, that.rooted) &&
                Objects.equals(emulator, that.emulator);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always share a hash.
        return Objects.hash(deviceId, rooted, emulator);
    }
}
