/*
 * Turns an item's child prices into two newline-joined text columns with one line per child, so
 * both columns always have the same number of lines. With no children, both strings stay empty.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import app.product.Price;
import app.product2.FlowLinkData;

class DescriptionBuilder {
    String primary = "";
    String secondary = "";

    public DescriptionBuilder() {
    }

    public static DescriptionBuilder build(FlowLinkData item) {
        DescriptionBuilder builder = new DescriptionBuilder();

        if (item.getChildren() != null) {

            for (int i = 0; i < item.getChildren().size(); ++i) {


                Price price = (Price) item.getChildren().get(i);


                // A child with a description puts the description in primary and the value in
                // secondary; otherwise the value goes first. For children ("Each", 2) and ("", 5),
                // primary becomes "Each" + separator + "5" and secondary becomes "2" + separator.
                if (price.getDescription() != null && price.getDescription().length() > 0) {
                    builder.primary += price.getDescription();
                    builder.secondary += price.getValue();
                } else {
                    builder.primary += price.getValue();
                    builder.secondary += price.getDescription() != null ? price.getDescription() : "";
                }



                if (i < item.getChildren().size() - 1) {
                    builder.primary += System.getProperty("line.separator");
                    builder.secondary += System.getProperty("line.separator");
                }
            }
        }

        return builder;
    }


}
