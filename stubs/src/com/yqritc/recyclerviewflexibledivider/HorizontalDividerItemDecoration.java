// Stand-in for recyclerview-flexibledivider's horizontal divider and its builder.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    HorizontalDividerItemDecoration(PaintProvider provider) {
        super(provider);
    }

    /**
     * The builder takes only a paint provider; the library's colour, size and margin options are
     * absent here.
     */
    public static class Builder {
        private PaintProvider provider;

        public Builder(Context context) {
        }

        public Builder paintProvider(PaintProvider provider) {
            this.provider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(provider);
        }
    }
}
