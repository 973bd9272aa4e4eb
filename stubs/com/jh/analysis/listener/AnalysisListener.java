// Stand-in for the maker's analytics service listener: the game's loading start and end.
package com.jh.analysis.listener;

public interface AnalysisListener {
    void LoginLoadingStart();

    void LoginLoadingEnt();
}
