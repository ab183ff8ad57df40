package me.melmedex.mobi.moudle.encyclopedia.bean;

/** An encyclopedia entry in the list: the same fields as its detail. */
public class EncyclopediaEntity extends EncyclopediaDetailEntity {
}
