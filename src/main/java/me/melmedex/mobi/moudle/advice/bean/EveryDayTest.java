package me.melmedex.mobi.moudle.advice.bean;

public class EveryDayTest {
    String id, image, instro, title;

    public String getId() { return id; }
    public String getImage() { return image; }
    public String getInstro() { return instro; }
    public String getTitle() { return title; }
}
