package com.pritevex.go;

import java.util.Objects;

public class ClientVersionFlags {
    private String clientVersion;
    /**
     * Boolean rather than boolean, so null is a third state, and equals treats null as different
     * from false.
     */
    private Boolean firstFlag;
    private Boolean secondFlag;

    public ClientVersionFlags(String clientVersion, Boolean firstFlag, Boolean secondFlag) {
        this.clientVersion = clientVersion;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ClientVersionFlags.
        if (o == null || getClass() != o.getClass()) return false;
        ClientVersionFlags that = (ClientVersionFlags) o;
        return Objects.equals(clientVersion, that.clientVersion) &&
                Objects.equals(firstFlag, that.firstFlag) &&
                Objects.equals(secondFlag, that.secondFlag);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always share a hash.
        return Objects.hash(clientVersion, firstFlag, secondFlag);
    }
}
