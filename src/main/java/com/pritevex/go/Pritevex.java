/*
 * Carries the tunnel settings and the per-app list as plain fields with getters and setters,
 * filled by the public constructor. writeToParcel and the Parcel constructor define one fixed
 * field order, and CREATOR uses that constructor to rebuild instances on the receiving side.
 * toString prints every field except the client private key, which it masks.
 */
package com.pritevex.go;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Tunnel settings returned by the native getPritevexInfo: addresses, DNS, keys, endpoint, heartbeat
 * and the app list. It can be passed on as a Parcelable.
 */
public class Pritevex implements Parcelable {
    private String clientIp;
    private String dns;
    /**
     * Written with writeList and read with readArrayList, so the list travels element by element
     * rather than as one object.
     */
    private ArrayList<DeepApp> apps;
    private String client_pub_key;
    private String client_priv_key;
    private String server_pub_key;
    private String server_endpoint;
    /**
     * An int in the parcel layout, read back with readInt at the same position.
     */
    private int heart_beat;

    private String excluded_ip;
    /**
     * Stored as an int rather than a boolean; getters and setters pass the number through
     * unchanged.
     */
    private int isCapsonEnabled;

    public String getClient_pub_key() {
        return client_pub_key;
    }

    public void setClient_pub_key(String client_pub_key) {
        this.client_pub_key = client_pub_key;
    }

    public String getClient_priv_key() {
        return client_priv_key;
    }

    public void setClient_priv_key(String client_priv_key) {
        this.client_priv_key = client_priv_key;
    }

    public String getServer_pub_key() {
        return server_pub_key;
    }

    public void setServer_pub_key(String server_pub_key) {
        this.server_pub_key = server_pub_key;
    }

    public String getServer_endpoint() {
        return server_endpoint;
    }

    public void setServer_endpoint(String server_endpoint) {
        this.server_endpoint = server_endpoint;
    }

    public int getHeart_beat() {
        return heart_beat;
    }

    public void setHeart_beat(int heart_beat) {
        this.heart_beat = heart_beat;
    }

    public int getIsCapsonEnabled() {
        return isCapsonEnabled;
    }

    public void setIsCapsonEnabled(int isCapsonEnabled) {
        this.isCapsonEnabled = isCapsonEnabled;
    }

    public String getExcluded_ip() {
        return excluded_ip;
    }

    public void setExcluded_ip(String excluded_ip) {
        this.excluded_ip = excluded_ip;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public ArrayList<DeepApp> getApps() {
        return apps;
    }

    public void setApps(ArrayList<DeepApp> apps) {
        this.apps = apps;
    }

    /**
     * Parameters in camelCase map onto the snake_case fields; the apps list reference is stored as
     * given, so later changes to that list show up here.
     */
    public Pritevex(String clientIp, String dns, ArrayList<DeepApp> apps, String clientPubKey, String clientPrivKey, String serverPubKey, String serverEndpoint, int heartBeat, String excluded_ip, int isCapsonEnabled) {
        this.clientIp = clientIp;
        this.dns = dns;
        this.apps = apps;
        this.client_pub_key = clientPubKey;
        this.client_priv_key = clientPrivKey;
        this.server_pub_key = serverPubKey;
        this.server_endpoint = serverEndpoint;
        this.heart_beat = heartBeat;
        this.excluded_ip = excluded_ip;
        this.isCapsonEnabled = isCapsonEnabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, the app list, four
     * strings, an int, a string, then an int. Any mismatch in order or type shifts every later field.
     */
    protected Pritevex(Parcel in) {
        clientIp = in.readString();
        dns = in.readString();
        // The DeepApp class loader lets Parcel resolve the element type when rebuilding each list
        // entry.
        apps = in.readArrayList(DeepApp.class.getClassLoader());
        client_pub_key = in.readString();
        client_priv_key = in.readString();
        server_pub_key = in.readString();
        server_endpoint = in.readString();
        heart_beat = in.readInt();
        excluded_ip = in.readString();
        isCapsonEnabled = in.readInt();
    }

    public static final Parcelable.Creator<Pritevex> CREATOR = new Parcelable.Creator<Pritevex>() {
        @Override
        public Pritevex createFromParcel(Parcel in) {
            return new Pritevex(in);
        }

        @Override
        public Pritevex[] newArray(int size) {
            return new Pritevex[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientIp);
        dest.writeString(dns);
        // writeList writes each element through Parcel.writeValue, so every element of apps must
        // be of a type writeValue accepts.
        dest.writeList(apps);
        dest.writeString(client_pub_key);
        dest.writeString(client_priv_key);
        dest.writeString(server_pub_key);
        dest.writeString(server_endpoint);
        dest.writeInt(heart_beat);
        dest.writeString(excluded_ip);
        dest.writeInt(isCapsonEnabled);
    }

    @Override
    public String toString() {
        // Only client_priv_key is replaced with ***; both public keys, the endpoint and the app
        // list print in full.
        return "Pritevex{" +
                "clientIp='" + clientIp + '\'' +
                ", dns='" + dns + '\'' +
                ", apps=" + apps +
                ", client_pub_key='" + client_pub_key + '\'' +
                ", client_priv_key='***'" +
                ", server_pub_key='" + server_pub_key + '\'' +
                ", server_endpoint='" + server_endpoint + '\'' +
                ", heart_beat=" + heart_beat +
                ", excluded_ip=" + excluded_ip +
                ", isCapsonEnabled=" + isCapsonEnabled +
                '}';
    }
}
