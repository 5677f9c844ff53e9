/*
 * Scope passed with the records to PrintSummaryTicketEscBuilder.build; ALL is the default scope
 * used by the coordinator.
 */
package com.brilalio.distribution.printer;

/** 总清单打印范围。 */
public enum ChecklistPrintScope {
    ALL,
    FULL_BOX,
    NON_FULL_BOX
}
