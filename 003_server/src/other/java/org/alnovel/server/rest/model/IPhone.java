/*
 * Declares a phone's name, number and extension as three String getter and setter pairs for REST
 * models.
 */
package org.alnovel.server.rest.model;

public interface IPhone extends RestModel {

    public String getName();
    public void setName(String name);
    

    public String getNumber();
    public void setNumber(String number);
    

    public String getExtension();
    public void setExtension(String extension);
}
