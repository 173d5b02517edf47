/*
 * Current-booking payload read by Gson: the booking, its customer, its services and its address.
 */
package com.lanleria.gvncleaner.mvp.model.usual.booking;

import com.google.gson.annotations.SerializedName;
import com.lanleria.gvnnexxid.model.customer.Customer;
import com.lanleria.gvnnexxid.model.root.BaseModel;

import java.io.Serializable;

public class Current extends BaseModel implements Serializable {

    @SerializedName("booking")
    public Booking booking;

    @SerializedName("customer")
    public Customer customer;

    /**
     * A single BookDetails, so Gson expects a JSON object under "services", whereas Booking holds
     * its service lines as a list.
     */
    @SerializedName("services")
    public BookDetails services;

    @SerializedName("address")
    public Address address;

}
