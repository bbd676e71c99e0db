/*
 * Holds the one response string a JSON answer carries, such as "200".
 */
package caltaren.com.joyexpress.Network.Response;

public class defaultResponse {

    String response;

    public String getResponse() {
        return response;
    }
}
