/*
 * Booking detail payload: Gson reads the "booking" and "customer" objects into these two fields.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.customer.Customer;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class BookingDetails extends BaseModel implements Serializable {

    @SerializedName("booking")
    public Booking booking;

    @SerializedName("customer")
    public Customer customer;

}
