/*
 * Models one delivery record, used as the element type of the lists returned by getDelivery,
 * checkUnpaid, checkPaid and getDeliveryByNumber in OurClient. Every value is kept as a String,
 * including amount, charge, cod, paid and the two time fields. Callers that compare, sum or sort
 * these values must parse the text themselves and handle null when a field is missing from the
 * reply.
 */
package caltaren.com.joyexpress.Network.Response.Delivery;

public class deliveryResponse {

   /**
    * r_name and r_number share the names of the recipient query keys sent by
    * OurClient.deliveryRequest. The address and zone values here are named r_address and r_zone
    * instead.
    */
   String r_name;
    String r_number;
    String r_address;
    String r_zone;
    String store;
    String amount;
    String charge;
    String cod ;
   String status;
   String m_order_id;
   String order_requested_on;
   String requesting_time;
   String paid;

    /**
     * paid sits apart from the other accessors but behaves the same way, as a raw string read and
     * write with no conversion to a boolean or a number.
     */
    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    /**
     * The 13 parameters follow field declaration order and are all Strings, so swapped arguments
     * compile without warning. For example, passing charge where amount belongs would show the fee
     * as the order amount.
     */
    public deliveryResponse(String r_name, String r_number, String r_address, String r_zone, String store, String amount
            , String charge, String cod, String status, String m_order_id, String order_requested_on, String requesting_time,
                            String paid) {
        this.r_name = r_name;
        this.r_number = r_number;
        this.r_address = r_address;
        this.r_zone = r_zone;
        this.store = store;
        this.amount = amount;
        this.charge = charge;
        this.cod = cod;
        this.status = status;
        this.m_order_id = m_order_id;
        this.order_requested_on = order_requested_on;
        this.requesting_time = requesting_time;
        this.paid = paid;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_number() {
        return r_number;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public String getR_address() {
        return r_address;
    }

    public void setR_address(String r_address) {
        this.r_address = r_address;
    }

    public String getR_zone() {
        return r_zone;
    }

    public void setR_zone(String r_zone) {
        this.r_zone = r_zone;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getM_order_id() {
        return m_order_id;
    }

    public void setM_order_id(String m_order_id) {
        this.m_order_id = m_order_id;
    }

    public String getOrder_requested_on() {
        return order_requested_on;
    }

    public void setOrder_requested_on(String order_requested_on) {
        this.order_requested_on = order_requested_on;
    }

    public String getRequesting_time() {
        return requesting_time;
    }

    public void setRequesting_time(String requesting_time) {
        this.requesting_time = requesting_time;
    }

    /**
     * Creates an empty record with every field null. All values are then set through the setters.
     */
    public deliveryResponse() {
    }
}
