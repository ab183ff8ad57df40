/*
 * Read-only record of one score entry: case name, date, value, and the score and money balances,
 * all as strings.
 */
package me.melmedex.mobi.moudle.score.bean;

public class Score {
    String caseName, createdDate, value, scoreBalance, moneyBalance;

    public String getCaseName() { return caseName; }
    public String getCreatedDate() { return createdDate; }
    public String getValue() { return value; }
    public String getScoreBalance() { return scoreBalance; }
    public String getMoneyBalance() { return moneyBalance; }
}
