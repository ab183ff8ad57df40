/*
 * Collects the fields of one reservation request, each with a getter and a setter, so callers can
 * fill it field by field. Nothing here checks a value for null or format, so any checking must
 * happen before the request is used.
 */
package me.melmedex.mobi.moudle.expert.bean;

public class ReserveRequestInfo {
    /**
     * Every value is text, including fee, age and reserveDatetime, so numbers and dates keep
     * whatever format the caller set, for example "200" for a fee or a date string in any layout.
     */
    String age, calendarId, consultantId, consultingMethod, fee, gender, reserveDatetime, tel,
            trouble, userid;

    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getCalendarId() { return calendarId; }
    public void setCalendarId(String calendarId) { this.calendarId = calendarId; }
    public String getConsultantId() { return consultantId; }
    public void setConsultantId(String consultantId) { this.consultantId = consultantId; }
    public String getConsultingMethod() { return consultingMethod; }
    public void setConsultingMethod(String consultingMethod) { this.consultingMethod = consultingMethod; }
    public String getFee() { return fee; }
    public void setFee(String fee) { this.fee = fee; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getReserveDatetime() { return reserveDatetime; }
    public void setReserveDatetime(String reserveDatetime) { this.reserveDatetime = reserveDatetime; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getTrouble() { return trouble; }
    public void setTrouble(String trouble) { this.trouble = trouble; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
}
