/*
 * Category data; toString returns the name, so text-based adapters display it.
 */
package models;

public class CategoryModel {
    public int id;
    public String name, image, totalJobs;

    @Override
    public String toString() {
        return name;
    }
}
