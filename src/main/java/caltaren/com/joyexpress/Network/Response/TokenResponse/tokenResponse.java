/*
 * Carries the single user_id value Gson reads from a JSON answer; null when absent.
 */
package caltaren.com.joyexpress.Network.Response.TokenResponse;

public class tokenResponse {

    String user_id;

    public String getUser_id() {
        return user_id;
    }
}
