/*
 * One zone or pickup point, as an id and a name read from JSON.
 */
package caltaren.com.joyexpress.Network.Response.Zone;

public class zoneResponse {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
