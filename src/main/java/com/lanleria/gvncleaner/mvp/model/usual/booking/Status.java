/*
 * Status payload: the same booking and customer pair as BookingDetails, kept as its own type for
 * the status response.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.customer.Customer;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class Status extends BaseModel implements Serializable {

    @SerializedName("booking")
    public Booking booking;

    @SerializedName("customer")
    public Customer customer;

}
