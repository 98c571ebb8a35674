/*
 * Holds an account's profile as seven strings plus an int sourece, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step, seven
 * strings in a fixed order then one int, and CREATOR rebuilds instances through that constructor.
 * The native getAccountInfo call returns objects of this type, and DeepGoSdkManager hands them out
 * unchanged.
 */
package com.pritevex.go;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    private String name;
    private String company_name;
    private String email;

    /**
     * Returns the int read last from a Parcel, or the value given as source to the public
     * constructor.
     */
    public int getSourece() {
        return sourece;
    }

    public void setSourece(int sourece) {
        this.sourece = sourece;
    }

    private String mobile;

    private String title;

    private String department_name;

    private String last_login_time;
    /**
     * Written and read after the seven strings; it is the only int in the parcel layout.
     */
    private int sourece;

    /**
     * Reads name, company_name, email, mobile, title, department_name, last_login_time, then
     * sourece, the same order writeToParcel writes them; a swap on either side silently moves
     * values into the wrong fields.
     */
    protected AccountInfo(Parcel in) {
        name = in.readString();
        company_name = in.readString();
        email = in.readString();
        mobile = in.readString();
        title = in.readString();
        department_name = in.readString();
        last_login_time = in.readString();
        sourece = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * The parameter named source is stored in the field sourece; all references are kept as
     * passed, and nulls are allowed because Parcel string writes accept null.
     */
    public AccountInfo(String name, String company_name, String email, String mobile, String title, String department_name, String last_login_time, int source) {
        this.name = name;
        this.company_name = company_name;
        this.email = email;
        this.mobile = mobile;
        this.title = title;
        this.department_name = department_name;
        this.last_login_time = last_login_time;
        this.sourece = source;
    }

    @Override
    public String toString() {
        // Prints every field, including email and mobile, so the result carries the account's
        // contact details wherever it is logged.
        return "AccountInfo{" +
                "name='" + name + '\'' +
                ", company_name='" + company_name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", title='" + title + '\'' +
                ", department_name='" + department_name + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", sourece=" + sourece +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire layout the Parcel constructor reads back; add any
        // new field at the same position in both.
        dest.writeString(name);
        dest.writeString(company_name);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(title);
        dest.writeString(department_name);
        dest.writeString(last_login_time);
        dest.writeInt(sourece);
    }

    /**
     * Parcelable requires this public static field; newArray only allocates an array whose slots
     * are all null.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
