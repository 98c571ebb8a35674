/*
 * Holds one device record, an int platform plus eight strings, and lets it pass between Android
 * components as a Parcelable. Objects come from the all-field constructor or, on the receiving
 * side, from CREATOR, which calls the Parcel constructor. writeToParcel and that constructor must
 * handle fields in the same order, because a Parcel stores values by position and not by name. The
 * fields are public and also have getters and setters, so callers can change a device either way.
 */
package com.pritevex.go;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    public int platform;
    public String id;
    public String name;
    public String os;
    public String model;
    public String version;
    public String last_login_time;
    public String last_login_location;
    public String client_type;

    /**
     * Stores each argument as given, with no null or format checks, so any string field may be
     * null and is carried through parceling as null.
     */
    public Device(int platform, String id,String name,String os,String model,String version,String last_login_time,String last_login_location,String client_type) {
        this.platform=platform;
        this.id=id;
        this.name=name;
        this.os=os;
        this.model=model;
        this.version=version;
        this.last_login_time=last_login_time;
        this.last_login_location=last_login_location;
        this.client_type=client_type;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: one int, then eight strings from id to
     * client_type. Adding, removing or reordering a field here without the same change in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected Device(Parcel in) {
        platform = in.readInt();
        id = in.readString();
        name = in.readString();
        os = in.readString();
        model = in.readString();
        version = in.readString();
        last_login_time = in.readString();
        last_login_location = in.readString();
        client_type = in.readString();
    }

    /**
     * Android's Parcelable mechanism finds this public static final field by the name CREATOR when
     * it rebuilds Device objects or arrays from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            // The new array's slots are all null; the framework fills them with objects made by
            // createFromParcel.
            return new Device[size];
        }
    };

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLast_login_location() {
        return last_login_location;
    }

    public void setLast_login_location(String last_login_location) {
        this.last_login_location = last_login_location;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes but not platform, so a null string prints as
        // 'null'.
        return "Device{" +
                "platform=" + platform +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", os='" + os + '\'' +
                ", model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", last_login_location='" + last_login_location + '\'' +
                ", client_type='" + client_type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only an int and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: int first, then the
        // strings in declaration order. The flags argument does not change what is written.
        dest.writeInt(platform);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(os);
        dest.writeString(model);
        dest.writeString(version);
        dest.writeString(last_login_time);
        dest.writeString(last_login_location);
        dest.writeString(client_type);
    }
}
