// Stand-in for MPAndroidChart's legend (the app only hides it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
