// Stand-in for the maker's analytics service: keeps each action submitted, in order.
package com.jh.analysis;

import android.content.Context;

import com.jh.analysis.listener.AnalysisListener;

import java.util.ArrayList;
import java.util.List;

public class JHAnalysisApi {
    private static JHAnalysisApi instance;
    public boolean IsInit;
    public final List<String> actions = new ArrayList<>();
    private AnalysisListener listener;

    public static JHAnalysisApi getInstance() {
        if (instance == null) {
            instance = new JHAnalysisApi();
        }
        return instance;
    }

    public void Init(Context context) {
        IsInit = true;
    }

    public void setListener(AnalysisListener listener) {
        this.listener = listener;
    }

    public void SubmitAction(String action) {
        actions.add(action);
    }
}
