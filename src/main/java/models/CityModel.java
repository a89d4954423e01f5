/*
 * City data; toString returns the name, so text-based adapters display it.
 */
package models;

public class CityModel {
    public int id;
    public String name, countryName;

    @Override
    public String toString() {
        return name;
    }
}
