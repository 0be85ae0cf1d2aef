/*
 * Request body for a profile update that Gson writes under the given keys; each value is an int id
 * for the chosen option. Unlike the other three keys, profession has no GroupId suffix.
 */
package com.valvotra.xiaochong.model.account;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileBody {
    /**
     * An int defaults to 0, so any id that is never set is still sent as 0.
     */
    @SerializedName("ageGroupId")
    private int ageGroupId;
    @SerializedName("genderGroupId")
    private int genderGroupId;
    @SerializedName("educationGroupId")
    private int educationGroupId;
    @SerializedName("profession")
    private int profession;

    public int getAgeGroupId() {
        return ageGroupId;
    }

    public void setAgeGroupId(int ageGroupId) {
        this.ageGroupId = ageGroupId;
    }

    public int getGenderGroupId() {
        return genderGroupId;
    }

    public void setGenderGroupId(int genderGroupId) {
        this.genderGroupId = genderGroupId;
    }

    public int getEducationGroupId() {
        return educationGroupId;
    }

    public void setEducationGroupId(int educationGroupId) {
        this.educationGroupId = educationGroupId;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }
}
