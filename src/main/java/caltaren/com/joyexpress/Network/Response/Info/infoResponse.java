/*
 * Holds the dashboard figures that Gson fills from the getInfo answer. Each JSON key maps to the
 * field of the same name. Every value stays a String, so a figure is shown exactly as the server
 * wrote it, and a key absent from the answer leaves its getter returning null. The class has no
 * setters, so its values come only from deserialization.
 */
package caltaren.com.joyexpress.Network.Response.Info;

public class infoResponse {

    String amount;
    String charge;
    String service;
    String cod;
    String complete;
    String pending;
    String total;
    String cancel;
    String pabe;
    String paid;
    String due;
    String returned;

    public String getAmount() {
        return amount;
    }

    public String getCharge() {
        return charge;
    }

    public String getService() {
        return service;
    }

    public String getCod() {
        return cod;
    }

    public String getComplete() {
        return complete;
    }

    public String getPending() {
        return pending;
    }

    public String getTotal() {
        return total;
    }

    public String getCancel() {
        return cancel;
    }

    public String getPabe() {
        return pabe;
    }

    public String getPaid() {
        return paid;
    }

    public String getDue() {
        return due;
    }

    public String getReturned() {
        return returned;
    }
}
