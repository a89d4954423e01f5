/*
 * Holds the app's info: developer, contact details and description, all as text.
 */
package models;

public class AppInfoModel {
    public String developer, email, website, phone, description;
}
