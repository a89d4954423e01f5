/*
 * User profile fields, all strings; even hasResume is text rather than a boolean.
 */
package models;

public class UserModel {
    public String name, email, phone, country, image, resume, hasResume;
}
