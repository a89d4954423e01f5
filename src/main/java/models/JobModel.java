/*
 * Job fields, all strings, including counts, salary and dates, so nothing is parsed here.
 */
package models;

public class JobModel {
    public String id, outlineId, title, outletName, createdAt, designation, cityName, outletEmail, userSource;
    public String companyId, companyName, date, location, outletAddress, totalApply, vacancy, outletPhone;
    public String outletWebsite, description, skills, qualification, salary, experience, categoryName;
}
