/*
 * Pulls the name and value strings a spec row shows from a section. Both SpecRowView.measure and
 * updateViews use it, so sizing and display see the same text. A null section gives two empty
 * strings, and a section with one or more children gets an empty value.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import app.product2.FlowSectionData;

class SpecRowText
   {
      private String name;
      private String value;

      private SpecRowText(){}

      public static SpecRowText from(FlowSectionData section)
         {
            SpecRowText specRowText = new SpecRowText();
            specRowText.name = "";
            specRowText.value = "";

            if (section != null)
               {
                  specRowText.name = section.getTitle();

                  // If there are children, leave copy blank
                  if (section.getChildren() != null && section.getChildren().size() > 0) {
                     specRowText.value = "";
                  }
                  else {
                     specRowText.value = section.getDescription();
                  }
               }

            return specRowText;
         }

      public String getName(){return this.name;}
      public String getValue(){return this.value;}
   }
