/*
 * Country id and name, filled from coun_id and coun_name; toString gives the name.
 */
package models;

public class CountryModel {
    public String id, name;

    @Override
    public String toString() {
        return name;
    }
}
