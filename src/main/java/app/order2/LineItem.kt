/*
 * Turns one order line's JSON into display-ready fields: images, part and price text, error
 * messages, inline spec groups and substitute part links. All parsing happens in the constructor,
 * and every property is read-only outside the class. Optional keys that are missing, or that
 * getString reads as "null", leave the default empty string, false or null. Several error sections
 * also set hasLineError. Inline specs are handed to AttributeSet2 and then wrapped as
 * ProductAttributeGroup, so spec parsing rules live in that class.
 */
package app.order2

import app.dynamicpanel.ImageInfo
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import filter.ProductAttributeGroup
import org.json.JSONObject

class LineItem(jsonObj: JSONObject) {

    var imagePath = ""
        private set
    var iconicImage: ImageInfo? = null
        private set

    /**
     * Filled from IconicImageSizes and used only to build iconicImage. Both stay 0 when no x1 size
     * entry is found.
     */
    private var iconicImageWidth = 0
    private var iconicImageHeight = 0

    var lineNumber = ""
        private set

    var partNumber = ""
        private set

    /**
     * Quantity, prices and the other text fields are stored as the strings getString returns and
     * are never parsed as numbers here.
     */
    var quantity = ""
        private set

    var unitPriceUnitOfMeasure = ""
        private set

    var reference = ""
        private set

    var details = ""
        private set

    var detailsWithSpecs = ""
        private set

    var title = ""
        private set

    var totalPrice = ""
        private set

    var unitOfMeasure = ""
        private set

    var unitPrice = ""
        private set

    var orderLineSeq = ""
        private set

    /**
     * isTaxed, showTaxByLine and isShowingLineReferences are kept as raw strings from the JSON,
     * not converted to booleans.
     */
    var isTaxed = ""
        private set

    var showTaxByLine = ""
        private set

    var isShowingLineReferences = ""
        private set

    /**
     * Set by six error sections (line, quantity or unit, spec selection, unselected custom spec,
     * discontinued and Prop 65) and never cleared. A part number error alone does not set it.
     */
    var hasLineError = false
        private set

    var lineErrorMessage = ""
        private set

    var lineErrorExtendedMessage = ""
        private set

    var isEmphasized = false
        private set

    var shortTerm = ""
        private set

    var quantityErrorMessage = ""
        private set

    var quantityErrorExtendedMessage = ""
        private set

    var shippingCommitment = ""
        private set

    var partNumberErrorMessage = ""
        private set

    var specSelectionErrorMessage = ""
        private set

    var specSelectionErrorExtended = ""
        private set

    var unselectedCustomSpecErrorMessage = ""
        private set

    var unselectedCustomSpecExtended = ""
        private set

    var changeSpecSelectionsMessage = ""
        private set

    var discontinuedErrorMessage = ""
        private set

    var discontinuedErrorExtended = ""
        private set

    var isLegacy = false
        private set

    var similarProductsLink = ""
        private set

    /**
     * Filled only from the Prop65WarningTextError message, so a non-empty value always comes with
     * hasLineError set.
     */
    var prop65WarningText = ""

        private set
    var catalogLink : DynamicPageLinkData? = null
        private set

    var specs : MutableList<ProductAttributeGroup> = mutableListOf()
        private set

    var substituteMessage = ""
        private set

    var hasMultipleSubstituteParts = false
        private set

    /**
     * Maps part number to link across all substitute entries; a repeated part number replaces its
     * earlier link.
     */
    var substitutes : MutableMap<String, DynamicPageLinkData> = LinkedHashMap()
        private set

    init {
        // When getString yields "null" there is no image. Otherwise the value is read as an
        // object, and only one with relativePaths produces a path. A value that is neither makes
        // getJSONObject throw, which aborts construction.
        if (jsonObj.has("Image")) {
            if(jsonObj.getString("Image") == "null") {
            } else if (jsonObj.getJSONObject("Image").has("relativePaths")) {
                imagePath = ImageInfo(jsonObj.getJSONObject("Image")).imageSource.path
            }
        }

        if(jsonObj.has("IconicImage")) {
            // Sizes are read before the image because ImageInfo takes width and height when it is
            // built. Without an x1 entry, an existing IconicImage is still built with 0 by 0.
            if (jsonObj.has("IconicImageSizes")) {
                if(jsonObj.getString("IconicImageSizes") == "null") {
                } else if (jsonObj.getJSONObject("IconicImageSizes").has("x1")) {
                    val iconicImageSizes2x = jsonObj.getJSONObject("IconicImageSizes").getJSONObject("x1")
                    iconicImageWidth = iconicImageSizes2x.getInt("Width")
                    iconicImageHeight = iconicImageSizes2x.getInt("Height")
                }
            }

            if(jsonObj.getString("IconicImage") == "null") {
            } else if (jsonObj.getJSONObject("IconicImage").has("relativePaths")) {
                iconicImage = ImageInfo(jsonObj.getJSONObject("IconicImage"), iconicImageWidth, iconicImageHeight)
            }
        }

        if (jsonObj.has("LineNumber")) {
            lineNumber = jsonObj.getString("LineNumber")
        }
        if (jsonObj.has("PartNumber")) {
            partNumber = jsonObj.getString("PartNumber")
        }
        if (jsonObj.has("Quantity")) {
            quantity = jsonObj.getString("Quantity")
        }
        if (jsonObj.has("UnitPriceUnitOfMeasure")) {
            unitPriceUnitOfMeasure = jsonObj.getString("UnitPriceUnitOfMeasure")
        }
        if (jsonObj.has("Reference")) {
            reference = jsonObj.getString("Reference")
        }
        if (jsonObj.has("Details")) {
            details = jsonObj.getString("Details")
        }
        if (jsonObj.has("DetailsWithSpecs")) {
            detailsWithSpecs = jsonObj.getString("DetailsWithSpecs")
        }
        if (jsonObj.has("Title")) {
            title = jsonObj.getString("Title")
        }
        if (jsonObj.has("TotalPrice")) {
            totalPrice = jsonObj.getString("TotalPrice")
        }
        if (jsonObj.has("UnitOfMeasure")) {
            unitOfMeasure = jsonObj.getString("UnitOfMeasure")
        }
        if (jsonObj.has("UnitPrice")) {
            unitPrice = jsonObj.getString("UnitPrice")
        }
        if (jsonObj.has("OrderLnSeq")) {
            orderLineSeq = jsonObj.getString("OrderLnSeq")
        }
        // isNull is true both for a missing key and for a JSON null, so either case leaves
        // catalogLink null.
        if (!jsonObj.isNull("CatalogLink")) {
            catalogLink = DynamicPageLinkData(jsonObj.getJSONObject("CatalogLink"))
        }
        if (jsonObj.has("IsTaxed")) {
            isTaxed = jsonObj.getString("IsTaxed")
        }
        if (jsonObj.has("ShowTaxByLineInd")) {
            showTaxByLine = jsonObj.getString("ShowTaxByLineInd")
        }
        if (jsonObj.has("IsShowingLineReferences")) {
            isShowingLineReferences = jsonObj.getString("IsShowingLineReferences")
        }

        // Most optional strings below follow this pattern: has guards against a missing key, and
        // the "null" comparison keeps the field empty for a null value.
        if (jsonObj.has("ChangeSpecSelectionsMsg")) {
            if(jsonObj.getString("ChangeSpecSelectionsMsg") == "null") {
            } else {
                changeSpecSelectionsMessage = jsonObj.getString("ChangeSpecSelectionsMsg")
            }
        }

        // Any non-null LineError marks the line as errored, even when it carries no Message or
        // ExtendedMessage.
        if (jsonObj.has("LineError")) {
            if(jsonObj.getString("LineError") == "null") {
            } else {
                hasLineError = true
                val lineErrorJSON = jsonObj.getJSONObject("LineError")
                if (lineErrorJSON.has("Message")) {
                    if(lineErrorJSON.getString("Message") == "null") {
                    } else {
                        lineErrorMessage = lineErrorJSON.getString("Message")
                    }
                }
                if (lineErrorJSON.has("ExtendedMessage")) {
                    if(lineErrorJSON.getString("ExtendedMessage") == "null") {
                    } else {
                        lineErrorExtendedMessage = lineErrorJSON.getString("ExtendedMessage")
                    }
                }
                if (lineErrorJSON.has("IsEmphasized")) {
                    isEmphasized = lineErrorJSON.getBoolean("IsEmphasized")
                }
            }
        }
        if (jsonObj.has("ShortTerm")) {
            if(jsonObj.getString("ShortTerm") == "null") {
            } else {
                shortTerm = jsonObj.getString("ShortTerm")
            }
        }

        // Unlike the other error objects, this one leaves hasLineError alone. It also detects a
        // null Message with isNull rather than the text comparison.
        if (jsonObj.has("PartNumberError")) {
            if(jsonObj.getString("PartNumberError") == "null") {
            } else {
                val partNumberErrorInfo = jsonObj.getJSONObject("PartNumberError")
                if (!partNumberErrorInfo.isNull("Message")) {
                    partNumberErrorMessage = partNumberErrorInfo.getString("Message")
                }
            }
        }
        if (jsonObj.has("QuantityOrUMError")) {
            if(jsonObj.getString("QuantityOrUMError") == "null") {
            } else {
                // A quantity or unit of measure error counts as a line error, but its text is kept
                // in its own pair of fields apart from lineErrorMessage.
                hasLineError = true
                val quantityErrorInfo = jsonObj.getJSONObject("QuantityOrUMError")
                if (quantityErrorInfo.has("Message")) {
                    if(quantityErrorInfo.getString("Message") == "null") {
                    } else {
                        quantityErrorMessage = quantityErrorInfo.getString("Message")
                    }
                }
                if (quantityErrorInfo.has("ExtendedMessage")) {
                    if(quantityErrorInfo.getString("ExtendedMessage") == "null") {
                    } else {
                        quantityErrorExtendedMessage = quantityErrorInfo.getString("ExtendedMessage")
                    }
                }
            }
        }
        if (jsonObj.has("SpecSelectionError")) {
            if(jsonObj.getString("SpecSelectionError") == "null") {
            } else {
                hasLineError = true
                val specSelectionErrorInfo = jsonObj.getJSONObject("SpecSelectionError")
                if (specSelectionErrorInfo.has("Message")) {
                    if(specSelectionErrorInfo.getString("Message") == "null") {
                    } else {
                        specSelectionErrorMessage = specSelectionErrorInfo.getString("Message")
                    }
                }
                if (specSelectionErrorInfo.has("ExtendedMessage")) {
                    if(specSelectionErrorInfo.getString("ExtendedMessage") == "null") {
                    } else {
                        specSelectionErrorExtended = specSelectionErrorInfo.getString("ExtendedMessage")
                    }
                }

            }
        }
        if (jsonObj.has("UnselectedCustomSpecError")) {
            if(jsonObj.getString("UnselectedCustomSpecError") == "null") {
            } else {
                hasLineError = true
                val unselectedCustomSpecErrorInfo = jsonObj.getJSONObject("UnselectedCustomSpecError")
                if (unselectedCustomSpecErrorInfo.has("Message")) {
                    if(unselectedCustomSpecErrorInfo.getString("Message") == "null") {
                    } else {
                        unselectedCustomSpecErrorMessage = unselectedCustomSpecErrorInfo.getString("Message")
                    }
                }
                if (unselectedCustomSpecErrorInfo.has("ExtendedMessage")) {
                    if(unselectedCustomSpecErrorInfo.getString("ExtendedMessage") == "null") {
                    } else {
                        unselectedCustomSpecExtended = unselectedCustomSpecErrorInfo.getString("ExtendedMessage")
                    }
                }
            }
        }

        if (jsonObj.has("SimilarProductsCatlgPgLnk")) {
            if(jsonObj.getString("SimilarProductsCatlgPgLnk") == "null") {
            } else {
                similarProductsLink = jsonObj.getString("SimilarProductsCatlgPgLnk")
            }
        }

        if (jsonObj.has("DiscontinuedError")) {
            if(jsonObj.getString("DiscontinuedError") == "null") {
            } else {
                hasLineError = true
                val discontinuedErrorInfo = jsonObj.getJSONObject("DiscontinuedError")
                if (discontinuedErrorInfo.has("Message")) {
                    if(discontinuedErrorInfo.getString("Message") == "null") {
                    } else {
                        discontinuedErrorMessage = discontinuedErrorInfo.getString("Message")
                    }

                }
                if (discontinuedErrorInfo.has("ExtendedMessage")) {
                    if(discontinuedErrorInfo.getString("ExtendedMessage") == "null") {
                    } else {
                        discontinuedErrorExtended = discontinuedErrorInfo.getString("ExtendedMessage")
                    }
                }
            }
        }

        // Only the Message of this error is kept, and it goes into prop65WarningText rather than
        // an error message field.
        if (jsonObj.has("Prop65WarningTextError")) {
            if(jsonObj.getString("Prop65WarningTextError") == "null") {
            } else {
                hasLineError = true
                val prop65WarningTextErrorInfo = jsonObj.getJSONObject("Prop65WarningTextError")
                if (prop65WarningTextErrorInfo.has("Message")) {
                    if(prop65WarningTextErrorInfo.getString("Message") == "null") {
                    } else {
                        prop65WarningText = prop65WarningTextErrorInfo.getString("Message")
                    }

                }
            }
        }

        if (jsonObj.has("shippingCommitmentForUI")) {
            if(jsonObj.getString("shippingCommitmentForUI") == "null") {
            } else {
                shippingCommitment = jsonObj.getString("shippingCommitmentForUI")
            }
        }

        // isNull also covers a missing key. IsLegacy is read whether or not InlineAttributes is
        // present.
        if(!jsonObj.isNull("InlineSpecChoices")) {
            val inlineSpecChoices = jsonObj.getJSONObject("InlineSpecChoices")
            if(inlineSpecChoices.has("InlineAttributes")) {
                parseInlineSpecs(inlineSpecChoices)
            }

            if(inlineSpecChoices.has("IsLegacy")) {
                isLegacy = inlineSpecChoices.getBoolean("IsLegacy")
            }
        }


        // Each substitute entry overwrites hasMultipleSubstituteParts and substituteMessage, so
        // with two entries the later one's values win. A later message read as "null" keeps the
        // earlier text. substitutes, in contrast, collects part numbers from every entry.
        if (jsonObj.has("Substitutes") && !jsonObj.isNull("Substitutes")) {
            val substitutesArray = jsonObj.getJSONArray("Substitutes")

            for(substituteIdx in 0 until substitutesArray.length() ) {
                val substituteObj = substitutesArray.get(substituteIdx) as JSONObject

                if (substituteObj.has("HasMultipleSubstituteParts")) {
                    hasMultipleSubstituteParts = substituteObj.getBoolean("HasMultipleSubstituteParts")
                }

                if(substituteObj.has("Message")) {
                    if(substituteObj.getString("Message") == "null") {
                    } else {
                        substituteMessage = substituteObj.getString("Message")
                    }
                }

                if (substituteObj.has("SubstitutePartNumbers")) {
                        val substitutesObj =
                            substituteObj.getJSONObject("SubstitutePartNumbers")
                        // Insertion order follows what keys() returns. Each part's value must be a
                        // JSON object, or getJSONObject throws and construction fails.
                        for (prt in substitutesObj.keys()) {
                            substitutes[prt] =
                                DynamicPageLinkData(substitutesObj.getJSONObject(prt))
                        }
                }
            }
        }



    }

    /**
     * Each element of InlineAttributes is parsed as a complete AttributeSet2 and converted to one
     * ProductAttributeGroup, so specs follows array order. A non-object element fails the cast.
     */
    private fun parseInlineSpecs(inlineSpecChoices: JSONObject) {
        val inlineSpecsArray = inlineSpecChoices.getJSONArray("InlineAttributes")

        for(specIdx in 0 until inlineSpecsArray.length()) {

            val specObj = inlineSpecsArray.get(specIdx) as JSONObject
            val specData = AttributeSet2(specObj)
            specs.add(ProductAttributeGroup.fromAttributeSet(specData))
        }
    }

}
