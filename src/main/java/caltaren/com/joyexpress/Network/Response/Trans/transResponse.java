/*
 * Models one transaction or invoice row, used as the element type of the lists from
 * OurClient.getTrans and getTransWithDate. All seven values are Strings, so total_delivery, paid
 * and the dates arrive as text. Callers must parse them before doing arithmetic or comparisons,
 * and must allow for null when a key is absent.
 */
package caltaren.com.joyexpress.Network.Response.Trans;

public class transResponse {

   String id;
   /**
    * One String field carries delivery_start_end_date. Any splitting into two dates is left to the
    * caller.
    */
   String delivery_start_end_date;
   String  invoiced_date;
   String total_delivery;
   /**
    * paid and payment_status are independent Strings. No rule here keeps them consistent with each
    * other.
    */
   String paid;
   String payment_status;
   String payment_method;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDelivery_start_end_date() {
        return delivery_start_end_date;
    }

    public void setDelivery_start_end_date(String delivery_start_end_date) {
        this.delivery_start_end_date = delivery_start_end_date;
    }

    public String getInvoiced_date() {
        return invoiced_date;
    }

    public void setInvoiced_date(String invoiced_date) {
        this.invoiced_date = invoiced_date;
    }

    public String getTotal_delivery() {
        return total_delivery;
    }

    public void setTotal_delivery(String total_delivery) {
        this.total_delivery = total_delivery;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public transResponse() {
    }

    /**
     * The seven String parameters follow field declaration order. Swapping two of them, for
     * example paid and total_delivery, compiles without any warning.
     */
    public transResponse(String id, String delivery_start_end_date, String invoiced_date, String total_delivery, String paid, String payment_status, String payment_method) {
        this.id = id;
        this.delivery_start_end_date = delivery_start_end_date;
        this.invoiced_date = invoiced_date;
        this.total_delivery = total_delivery;
        this.paid = paid;
        this.payment_status = payment_status;
        this.payment_method = payment_method;
    }
}
