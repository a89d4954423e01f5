/*
 * Company details kept as strings, including counts and social pages; alreadyLiked is the only
 * int.
 */
package models;

public class CompanyModel {
    public String id, headName, city, logo, totalJobs, name, email, website, phone, address, description;
    public String totalEmployees, operatingSince, facebookPage, instagramPage, twitterPage, linkedinPage, likes;
    public int alreadyLiked;
}
